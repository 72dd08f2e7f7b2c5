/*
 * An empty class with no fields or methods; it holds nothing.
 */
package com.teltevo.petiole.models.api;

public class VisitorInfo {

}
