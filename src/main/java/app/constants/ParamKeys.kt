/*
 * Declares two parameter key strings that are private to this file.
 */
package app.constants

private const val paramKey = "param"
private const val secondParamKey = "param1"
