/*
 * A plain width and height pair in pixels, the form ThumbnailSizeCalculator returns.
 */
package app.graphics

class ImageSize(@JvmField val width: Int, @JvmField val height: Int)
