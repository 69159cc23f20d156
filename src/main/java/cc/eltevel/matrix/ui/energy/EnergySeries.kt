package cc.eltevel.matrix.ui.energy

import androidx.compose.ui.graphics.Color

/** One labeled, colored line of points for a chart. */
data class EnergySeries(val label: String, val color: Color, val points: List<Pair<Long, Double>>)
