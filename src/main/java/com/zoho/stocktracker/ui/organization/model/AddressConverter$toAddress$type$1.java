package com.zoho.stocktracker.ui.organization.model;

import com.google.gson.reflect.TypeToken;

import app.data.timezone.Address;

/**
 * to parse json data, we need to define the type, which we are expecting
 */
public final class AddressConverter$toAddress$type$1 extends TypeToken<Address> {
}
