/*
 * Loads the spec of a product from the product service and turns it into the control model the
 * device controller draws: services with their properties and actions. A spec that loaded once is
 * kept for the life of the process, so a later load of the same type is answered without a
 * request (this is what lets a screen load specs ahead of need).
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ProductService
import cc.eltevel.matrix.data.api.ProductSpec
import cc.eltevel.matrix.data.api.ProductSpecProperty
import cc.eltevel.matrix.data.api.ProductSpecService
import cc.eltevel.matrix.data.api.RetrofitClient
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/** Product specs by device type, as [ControlService] lists. */
class ProductSpecRepository {

    private val service: ProductService get() = RetrofitClient.productService

    /**
     * Services of the product [type]. A failed request is not cached, so the next load tries
     * again.
     */
    suspend fun load(type: String): Result<List<ControlService>> {
        cache[type]?.let { return Result.success(it) }
        return runCatching {
            val response = service.getProductSpec(type)
            if (!response.isSuccessful || response.body()?.success != true) {
                response.failWith(R.string.err_product_detail)
            }
            val spec = response.body()!!.data ?: failWith(R.string.err_response_empty)
            text(spec.description)?.let { names[type] = it }
            toControlServices(spec).also { cache[type] = it }
        }
    }

    /** The product name (the spec's description) of [type], once its spec has loaded; else null. */
    fun productName(type: String): String? = names[type]

    companion object {
        /** Shared by every instance: specs rarely change while the app runs. */
        private val cache = ConcurrentHashMap<String, List<ControlService>>()
        private val names = ConcurrentHashMap<String, String>()

        private val INTEGER_FORMATS = setOf("int8", "int16", "int32", "int64", "uint8", "uint16", "uint32")
        private const val INFO_SERVICE = "accessory-information"
        private const val IDENTIFY_PROPERTY = "identify"

        /** Up to this many allowed values show as a segmented switch, more as a selector. */
        private const val SEGMENT_MAX = 4

        internal fun toControlServices(spec: ProductSpec): List<ControlService> =
            spec.services.map { it.toControlService() }

        private fun ProductSpecService.toControlService(): ControlService {
            val urnName = urnName(type)
            val props = properties.map { it.toControlProp(iid) }
            val byPiid = props.associateBy { it.iid }
            val actions = actions.map { a ->
                ControlAction(
                    siid = iid,
                    iid = a.iid,
                    key = "$iid.${a.iid}",
                    name = text(a.description) ?: urnName(a.type) ?: "${a.iid}",
                    // An argument names a property of the same service; one that names none is
                    // dropped.
                    args = a.input.mapNotNull { arg ->
                        byPiid[arg.piid]?.let { ControlArg(it.iid, it.name, it.format, it.list) }
                    },
                )
            }
            return ControlService(
                iid = iid,
                name = text(description) ?: urnName ?: "$iid",
                isInfo = urnName == INFO_SERVICE,
                en = text(description, "en-US") ?: urnName ?: "",
                props = props,
                actions = actions,
            )
        }

        private fun ProductSpecProperty.toControlProp(siid: Int): ControlProp {
            val fmt = format ?: ""
            val values = valueList?.map { v ->
                EnumValue(value = normalize(v.value, fmt), label = text(v.description) ?: "${v.value}")
            }
            // value-range is [min, max, step]; a range without a step steps by 1.
            val range = valueRange?.takeIf { it.size >= 2 }?.let {
                ValueRange(min = it[0], max = it[1], step = it.getOrNull(2) ?: 1.0)
            }
            return ControlProp(
                siid = siid,
                iid = iid,
                key = "$siid.$iid",
                name = text(description) ?: urnName(type) ?: "$iid",
                format = fmt,
                writable = "write" in access,
                readable = "read" in access,
                identify = urnName(type) == IDENTIFY_PROPERTY,
                unit = unit?.takeIf { it.isNotBlank() && it != "none" },
                list = values,
                range = range,
                kind = kindOf(fmt, values, range),
            )
        }

        /** The control a property is drawn with, or null for formats it has none for. */
        private fun kindOf(format: String, list: List<EnumValue>?, range: ValueRange?): ControlKind? = when {
            format == "bool" -> ControlKind.SWITCH
            !list.isNullOrEmpty() -> if (list.size <= SEGMENT_MAX) ControlKind.SEG else ControlKind.SEL
            format == "hex" -> ControlKind.HEX
            format == "string" -> ControlKind.TEXT
            range != null -> ControlKind.STEP
            format in INTEGER_FORMATS || format == "float" -> ControlKind.NUMBER
            else -> null
        }

        /** Gson reads every JSON number as Double; values of integer formats go back to Long. */
        private fun normalize(value: Any?, format: String): Any? =
            if (format in INTEGER_FORMATS && value is Number) value.toLong() else value

        /**
         * Text of a description for [locale] (the device's by default), else en-US, else any. A
         * plain string description is en-US.
         */
        private fun text(description: Any?, locale: String = Locale.getDefault().toLanguageTag()): String? =
            when (description) {
                is String -> description
                is Map<*, *> -> (description[locale] ?: description["en-US"] ?: description.values.firstOrNull()) as? String
                else -> null
            }?.takeIf { it.isNotBlank() }

        /** The name part of a urn: `urn:ns:service:accessory-information:...` gives accessory-information. */
        private fun urnName(urn: String?): String? = urn?.split(':')?.getOrNull(3)?.takeIf { it.isNotBlank() }
    }
}
