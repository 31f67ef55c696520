package com.elnorel.pojos;

/**
 * A row of the works list.
 */
public interface Item {
}
