/*
 * Finds Throwable's public addSuppressed(Throwable) method by reflection once, when the class is
 * first loaded, and exposes it as a static field that stays null if no match is found.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class ThrowableCompat {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method found = null;
        for (Method candidate : methods) {
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // A candidate counts only if it takes exactly one parameter and that parameter is
                // Throwable itself; the first such match ends the scan.
                Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Intrinsics.areEqual(parameterType, Throwable.class)) {
                    found = candidate;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // Looks up getSuppressed as well; the result is not kept.
        int index = 0;
        while (index < methods.length && !Intrinsics.areEqual(methods[index].getName(), "getSuppressed")) {
            index++;
        }
    }

}
