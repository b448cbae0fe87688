package com.taldafen;

// интерфейс слушателя целого числа
public interface IntValueListener
{
    /**
     * Receives one integer; its meaning is up to the caller.
     */
    void onValue(int value);
}
