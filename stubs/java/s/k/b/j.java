package s.k.b;

/**
 * The same Kotlin checks as runtime.support.j, under the other short name the Java code calls them
 * by (s.k.b.j.f(...)); an alias, no logic of its own.
 */
public class j extends runtime.support.j {
}
