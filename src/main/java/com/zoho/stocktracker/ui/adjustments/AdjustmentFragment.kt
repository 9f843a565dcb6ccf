package com.zoho.stocktracker.ui.adjustments
// THROWAWAY diagnostic, not to be committed
class AdjustmentFragment : app.fragment.BaseNavFragment()
