package de.blinkt.openvpn.core;

// Stand-in for the OpenVPN engine's service: only its last state.
public class OpenVPNService {
    public String H;
}
