package com.rensara.minisokoban;

import java.util.Stack;

/**
 * Bounded stack: a push onto a full stack first drops the oldest, bottom element. maxSize must be
 * at least 1.
 */
public class SizedStack<T> extends Stack<T> {

    private int maxSize;

    public SizedStack(int size) {
        super();
        this.maxSize = size;
    }

    @Override
    public T push(T object) {
        //If the stack is too big, remove elements until it's the right size.
        while (this.size() >= maxSize) {
            this.remove(0);
        }
        return super.push(object);
    }

}
