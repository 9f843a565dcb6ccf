package b.d.c.x;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * com.google.gson.reflect.TypeToken under its short name: a subclass fixes the type argument, and
 * b_4 is that type (getType()). Gson reads the argument from the subclass's direct superclass,
 * which is this class with the argument filled in.
 */
public class a<T> extends TypeToken<T> {

    public final Type b_4 = getType();

    protected a() {
    }
}
