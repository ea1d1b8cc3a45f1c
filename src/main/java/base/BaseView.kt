/*
 * Declares an empty marker interface that asks nothing of implementers.
 */
package base

interface BaseView
