/*
 * Gson type token that captures Address as the target type.
 */
package app.data.timezone;

import com.google.gson.reflect.TypeToken;

public final class AddressToken extends TypeToken<Address> {
}
