package app.compat;

import T5.d_2;

import java.lang.reflect.Method;

public abstract class ThrowableCompat {
    /**
     * Null when Throwable has no public addSuppressed taking a single Throwable.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        d_2.P(methods);
        Method found = null;
        for (Method candidate : methods) {
            if (d_2.s(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                d_2.S(parameterTypes, "getParameterTypes(...)");
                // Only an overload with exactly one parameter, of type Throwable, matches.
                Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (d_2.s(parameterType, Throwable.class)) {
                    found = candidate;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // Looks up getSuppressed as well; the result is not kept.
        int index = 0;
        while (index < methods.length && !d_2.s(methods[index].getName(), "getSuppressed")) {
            index++;
        }
    }

}
