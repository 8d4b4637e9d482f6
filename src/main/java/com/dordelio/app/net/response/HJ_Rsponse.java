/*
 * Subclass of HJResponse that adds no fields or methods of its own.
 */
package com.dordelio.app.net.response;

public class HJ_Rsponse  extends HJResponse {
}
