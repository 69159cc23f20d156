/*
 * Fixed accent colours shared by charts, chips and tiles; they do not follow the colour scheme.
 */
package cc.eltevel.matrix.ui.theme

import androidx.compose.ui.graphics.Color

val blue500 = Color(0xFF2196F3)
val blue600 = Color(0xFF1E88E5)
val brandGreen = Color(0xFF07C160)
val green = Color(0xFF4CAF50)
val orange = Color(0xFFFF9800)
val red = Color(0xFFF44336)
