/*
 * Visits a compiled Kotlin class's annotations and sets the caller-owned found flag when one of
 * them equals JvmAbi's REPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION; the caller reads the flag
 * after the visit.
 */
package app.listener

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Sets [found] when the visited class carries the matching annotation.
 */
class RepeatableContainerAnnotationVisitor(val found: Ref.BooleanRef) : KotlinJvmBinaryClass.AnnotationVisitor {

    /**
     * Has nothing to finish, because the flag is set while annotations are visited.
     */
    override fun visitEnd() {

    }

    override fun visitAnnotation(
        classId: ClassId,
        source: SourceElement
    ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {

        when (classId) {
            JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION() -> {
                // This is only ever set to true, so a later non-matching annotation cannot clear
                // it.
                found.element = true
            }

            else -> {}
        }

        // Returning null skips the annotation's arguments, since only its class id is checked.
        return null
    }
}
