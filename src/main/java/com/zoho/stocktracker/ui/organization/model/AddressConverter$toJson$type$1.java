package com.zoho.stocktracker.ui.organization.model;

import com.google.gson.reflect.TypeToken;

import app.data.timezone.Address;

/**
 * type of the address, used when converting it into json
 */
public final class AddressConverter$toJson$type$1 extends TypeToken<Address> {
}
