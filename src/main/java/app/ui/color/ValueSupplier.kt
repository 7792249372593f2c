package app.ui.color

import kotlin.jvm.internal.Lambda

class ValueSupplier(
	@JvmField val supplierId: Int
): Lambda<Any?>(
    arity = 0
), () -> Any? {
	/**
	 * Id 0 yields null, and every other id yields SelectionDefaults.selectionColors.
	 */
	override fun invoke(): Any? = when (supplierId) {
		0 -> null
		else -> SelectionDefaults.selectionColors
	}

	companion object {
		@JvmField val Default = ValueSupplier(supplierId = 1)
		@JvmField val Null = ValueSupplier(supplierId = 0)
	}
}
