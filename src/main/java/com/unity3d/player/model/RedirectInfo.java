/*
 * A package-private pair of a url and a method, with no accessors or constructor.
 */
package com.unity3d.player.model;

class RedirectInfo {
    private String url;
    private String method;
}
