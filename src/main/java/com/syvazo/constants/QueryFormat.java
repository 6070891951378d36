/*
 * Gives the separators and charset for form bodies, so two fields join as a=1&b=2 in UTF-8.
 */
package com.syvazo.constants;

/**
 * How a form body is joined; the same as FormConstants.
 */
public class QueryFormat {
    public static final String PARAM_SEPARATOR = "&";
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final String CHARSET = "UTF-8";
}
