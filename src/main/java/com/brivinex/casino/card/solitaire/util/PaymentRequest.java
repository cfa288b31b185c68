package com.brivinex.casino.card.solitaire.util;

/**
 * Starts an in-app purchase of the given store SKU on the platform side.
 */
public interface PaymentRequest {
    void internalBilling(String sku);
}
