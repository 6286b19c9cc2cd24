/*
 * Immutable result wrapper pairing a Status with optional data and a BackMessage; the constructor
 * is private, so instances come only from the three factories. For example, failure(msg) gives
 * status FAILURE with data null, while error keeps whatever data it is passed.
 */
package com.sytador.sharelib.data.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Resource<T> {
    @NonNull
    public final Status status;

    @Nullable
    public final T data;
    @Nullable
    public final BackMessage message;

    private Resource(@NonNull Status status, @Nullable T data, @Nullable BackMessage message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@NonNull T data, BackMessage message) {
        return new Resource<>(Status.SUCCESS, data, message);
    }

    public static <T> Resource<T> error(@Nullable T data, BackMessage message) {
        return new Resource<>(Status.ERROR, data, message);
    }

    public static <T> Resource<T> failure(BackMessage message) {
        return new Resource<>(Status.FAILURE, null, message);
    }

}
