/*
 * Each class only passes the optional DataBindingComponent and the inflated root view up to
 * ViewDataBinding. None declares variables, view references or binding logic, so an instance
 * carries nothing beyond what the base class keeps. Fragment and view-holder layouts are treated
 * the same way. A class differs from the others only in its name, which is what the mapper uses to
 * pick one for a given layout.
 */
package com.ellenia.direto.databinding

import android.databinding.DataBindingComponent
import android.databinding.ViewDataBinding
import android.view.View

// The bindings of the data-binding layouts that DataBinderMapperImpl maps; each holds its root view.
class AddressMapFragmentBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class BrandFragmentBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class LastOrdersFragmentBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class MainAddressFragmentBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class NearestStoreViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderAddressViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderFooterViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderFragmentBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderHeaderViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderIdViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderItemViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderPromotionsViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderStatusViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderTitleViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OrderWarningViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class StoreViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class UserMessageViewHolderBindingImpl(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
