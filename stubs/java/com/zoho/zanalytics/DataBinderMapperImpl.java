/*
 * Small stand-in for the analytics SDK (not served): the data-binding mapper its build generates
 * for com.zoho.zanalytics, which the app's mapper lists among its dependencies. The SDK's
 * layouts and bindings are not in this build, so it builds no binding.
 */
package com.zoho.zanalytics;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
