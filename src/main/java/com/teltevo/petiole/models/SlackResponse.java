/*
 * Empty class with no fields or methods.
 */
package com.teltevo.petiole.models;

public class SlackResponse {


}
