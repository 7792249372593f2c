/*
 * Usable as a function; each invoke builds a new FlowTransformers.
 */
package app.image

object ObjectFactory : ()->FlowTransformers{
    override fun invoke(): FlowTransformers = FlowTransformers()
}
