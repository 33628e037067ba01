/*
 * Contract for a stateful two-way cipher whose output may differ in length from its input.
 */
package app.cipher;

public interface Cipher {
    byte[] encrypt(byte[] data) ;
    byte[] decrypt(byte[] data);

}
