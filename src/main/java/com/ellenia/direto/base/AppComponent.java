/*
 * Dagger component that DeliveryApplication builds once. It injects OnOrOfflinePaymentPresenter
 * and hands out the address repository and cart manager; @Singleton lets same-scoped bindings
 * share one instance here.
 */
package com.ellenia.direto.base;

import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartManager;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component
public interface AppComponent {
    void inject(OnOrOfflinePaymentPresenter presenter);

    AddressRepository addressRepository();

    CartManager cartManager();
}
