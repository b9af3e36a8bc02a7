/*
 * Contract for anything refreshed by being handed a value of type T.
 */
package com.draradex.solarmanpro.base;

public interface IPlantCard<T> {
    public void updateDate(T data);
}
