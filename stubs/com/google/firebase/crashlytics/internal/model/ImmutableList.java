// Stand-in for Firebase Crashlytics' ImmutableList (not the real SDK): a read-only list over the given elements.
package com.google.firebase.crashlytics.internal.model;

import java.util.AbstractList;

public class ImmutableList<E> extends AbstractList<E> {
    private final E[] elements;

    private ImmutableList(E[] elements) {
        this.elements = elements;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> from(E... elements) {
        return new ImmutableList<>(elements);
    }

    @Override
    public E get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
