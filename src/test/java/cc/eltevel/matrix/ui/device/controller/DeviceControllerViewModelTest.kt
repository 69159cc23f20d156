package cc.eltevel.matrix.ui.device.controller

import cc.eltevel.matrix.R
import cc.eltevel.matrix.SignedInMainThread
import cc.eltevel.matrix.ui.core.UiText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** The controller's view model against the stand-in: value types, range steps and refusals. */
class DeviceControllerViewModelTest {
    private val ac = "urn:homekit-spec:device:air-conditioner:00000000:loach:g1:1"

    @get:Rule
    val app = SignedInMainThread()

    private suspend fun DeviceControllerViewModel.message() = withTimeout(15_000) { messages.first() }

    @Test
    fun valuesMatchTheSpecAndStepsStayInRange() = runBlocking {
        val vm = DeviceControllerViewModel(ac, "d-ac-201", "s-b1-2f")
        val state = withTimeout(15_000) { vm.uiState.first { "2.14" in it.state } }
        val props = state.services.flatMap { it.props }.associateBy { it.key }
        // The device sends 2 (read as 2.0); the uint8 value must equal the spec list's value to show selected.
        assertEquals(props.getValue("2.13").list!!.first { it.label == "Cool" }.value, state.state["2.13"])

        val temperature = props.getValue("2.14")
        vm.setNumber(temperature, 30)
        assertEquals(UiText.Res(R.string.dc_updated), vm.message())
        // One step past the maximum stays at the maximum, which the device accepts.
        vm.step(temperature, 1)
        assertEquals(UiText.Res(R.string.dc_updated), vm.message())
        // Off the 0.5 step: refused, and the shown value stays.
        vm.setNumber(temperature, 22.3)
        assertEquals(UiText.Res(R.string.dc_status_value_invalid), vm.message())
        assertEquals(30.0, vm.uiState.value.state["2.14"])
    }

    @Test
    fun anOfflineDeviceTellsItsStatus() = runBlocking {
        val vm = DeviceControllerViewModel(
            "urn:homekit-spec:device:sensor:00000000:loach:l1:1", "d-l1-roof", "s-b1",
        )
        val info = withTimeout(15_000) { vm.uiState.first { !it.isLoading } }.services.single()
        vm.read(info)
        assertEquals(UiText.Res(R.string.dc_status_fmt, listOf(-400)), vm.message())
        vm.identify(info)
        assertEquals(UiText.Res(R.string.dc_status_fmt, listOf(-400)), vm.message())
    }
}
