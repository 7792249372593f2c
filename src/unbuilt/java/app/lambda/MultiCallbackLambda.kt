// Out of the build: the library-copy kinds of app/lambda/MultiCallbackLambda.kt, which nothing in
// the app creates or registers. Kinds 0 and 1 are compose ui-tooling, 2-4 paging internals
// (AccessorState's PendingRequest filter, cancelableChannelFlow, withLoadStateFooter), 5 a
// coroutine resume, 6 DiskLruCache's hasJournalErrors, 23 and 24 stdlib AbstractCollection and
// AbstractMap toString, 25-28 and else kotlin-reflect (with isRegistered, used only by 25 and 28).
// The real libraries do all of this themselves. Lines unchanged; the holder needn't compile.
package app.lambda

import androidx.media3.common.relativeTo
import androidx.paging.ChannelFlowScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter
import androidx.paging.LoadType
import androidx.paging.PendingRequest
import builtins.BuiltInTypes
import cache.JournalCache
import descriptors.ModuleScope
import javamodel.JavaMember
import jvm.signatureOf
import kotlinx.coroutines.CancellableContinuation
import name.QualifiedName
import platform.ClassMapping
import reflection.ReflectClass
import resolve.fqNameOf
import specials.PackageStateMap
import specials.SignatureIndex
import java.io.IOException
import java.lang.reflect.Method
import kotlin.Pair
import kotlin.Result
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Dispatches a single-argument callback on the value of kind. Each branch casts target to the
 * receiver it needs and p1 to its argument. Filter branches (0, 1, 2, 25, 27, 28) return a
 * Boolean, and the failure or update handlers (3-6) return Unit. The toString helpers (23, 24)
 * return a String, and 26 and the default branch return a value they looked up. Kinds 25 and 28 go
 * through isRegistered, which switches on kind a second time, so its 25 rule applies only when it
 * is reached from branch 25.
 */
object MultiCallbackLambda {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // True when the root found from the pair's second element is not equal to target; the
            // pair's first element is never read.
            0 -> ((p1 as Pair<*, *>).second as ShadowNode).findRoot() != target as ShadowNode
            1 -> {
                val element = p1 as ui.ModifierElement
                // The class is matched by its full name string, so only that exact class counts
                // and subclasses do not. Matching elements are also added to target's animations
                // list, so this filter changes state as it runs.
                if (element.javaClass.name == "androidx.compose.animation.SizeAnimationModifierElement") {
                    (target as tooling.AnimationSearch).animations.add(element)
                    true
                } else false
            }
            2 -> (p1 as PendingRequest).loadType == (target as LoadType)
            3 -> {
                val cause = p1 as Throwable
                (target as ChannelFlowScope<*>).channel.close(null)
                Unit
            }
            4 -> {
                val states = p1 as CombinedLoadStates
                (target as LoadStateAdapter<*>).loadState = states.append
                Unit
            }
            5 -> {
                val cause = p1 as Throwable
                (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
                Unit
            }
            6 -> {
                val it = p1 as IOException
                (target as JournalCache).hasJournalErrors = true
                Unit
            }
            // Printing the collection itself as one of its elements would call this toString again
            // and recurse without end, so the self-reference is replaced by a marker. A null
            // element prints as "null".
            23 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            24 -> {
                val e = p1 as Map.Entry<*, *>
                val thisMap = target as AbstractMap<*, *>
                // This is the same self-reference guard as kind 23, applied to key and value
                // separately; for example, an entry k -> this map prints as k=(this Map).
                val key = if (e.key === thisMap) "(this Map)" else e.key.toString()
                val value = if (e.value === thisMap) "(this Map)" else e.value.toString()
                "$key=$value"
            }
            25 -> isRegistered(p1 as CallableMemberDescriptor)
            // Builds an invariant array type whose element type comes from target, using the
            // built-ins reached through the module passed in.
            26 -> (p1 as ModuleScope).builtIns().arrayType((target as BuiltInTypes).elementType(), Variance.INVARIANT)
            27 -> {
                val method = p1 as Method
                // Synthetic methods are always excluded, and in a non-enum class every other
                // method is kept.
                if (!method.isSynthetic) {
                    val thisClass = (target as ReflectClass).klass
                    if (thisClass.isEnum) {
                        // For an enum, this drops exactly two shapes: values() with no parameters
                        // and valueOf taking a single String. Other overloads of those names are
                        // kept, as is every other name.
                        method.name == "values" && method.getParameterTypes().size > 0 || method.name == "valueOf" && !method.getParameterTypes().contentEquals(arrayOf(java.lang.String::class.java)) || method.name != "values" && method.name != "valueOf"
                    } else true
                } else false
            }
            28 -> isRegistered(p1 as CallableMemberDescriptor)
            else -> {
                val key = p1 as QualifiedName
                val thisMap = (target as PackageStateMap).states
                // Entries for the name itself or for its direct parent
                val candidates = thisMap.filterKeys { k ->
                    key == k || (if (key.isRoot()) null else key.parent()) == k
                }
                // With no match, null is returned from invoke directly. For the root name there is
                // no parent, so the comparison is against null and only an exact key can match.
                if (candidates.isEmpty()) return null
                val result = candidates.entries
                if (!result.isEmpty()) {
                    val iterator = result.iterator()
                    // Keeps the candidate whose key gives the shortest relativeTo string against
                    // key. Because the comparison is a strict >, the first of equal lengths wins,
                    // and a single candidate is returned without calling relativeTo.
                    var minElem = iterator.next()
                    if (iterator.hasNext()) {
                        var minLength = relativeTo((minElem as Map.Entry<*, *>).key as QualifiedName, key).asString().length
                        do {
                            val e = iterator.next()
                            val candidateLength = relativeTo((e as Map.Entry<*, *>).key as QualifiedName, key).asString().length
                            if (minLength > candidateLength) {
                                minElem = e
                                minLength = candidateLength
                            }
                        } while (iterator.hasNext())
                    }
                    (minElem as Map.Entry<*, *>).value
                } else null
            }
        }
    }

    /**
     * Kind 25 accepts only DECLARATION-kind descriptors whose containing class has an fqName that
     * is a key of ClassMapping.mutableToReadOnly; a containing declaration that is not a
     * ClassDescriptor makes the cast throw. Every other kind instead looks up signatureOf(target)
     * in SignatureIndex.signatures.
     */
    private fun isRegistered(entry: CallableMemberDescriptor): Boolean {
        return when (kind) {
            25 -> entry.kind == CallableMemberDescriptor.Kind.DECLARATION &&
                ClassMapping.mutableToReadOnly.containsKey(fqNameOf(entry.containingDeclaration as ClassDescriptor))
            else -> SignatureIndex.signatures.containsKey(signatureOf(target as JavaMember))
        }
    }
}
