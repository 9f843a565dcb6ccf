package runtime.support;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null and equality checks under the short names the Java code calls; each hands on to
 * kotlin.jvm.internal.Intrinsics.
 */
public class j {

    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void j(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
