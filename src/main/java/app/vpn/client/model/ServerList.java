/*
 * Declares an empty public class with no fields or methods.
 */
package app.vpn.client.model;

public class ServerList {
}
