/*
 * Bundles a tag's text and color with a count stored as text.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.compose.ui.graphics.Color

internal data class TagItem(val text: String, val color: Color, val count: String)
