/*
 * Stand-in for Matisse (com.zhihu.matisse, not served): the base of the picker's item filters.
 */
package com.zhihu.matisse.filter;

public abstract class Filter {
}
