/*
 * Maps method names to cipher class names and builds instances by reflection. EncryptedChannel
 * looks a class up in cipherClasses and calls newInstance with (String.class, method,
 * String.class, password). Each registered class therefore needs a public (String, String)
 * constructor. Any failure ends as a null result, not an exception.
 */
package app.cipher;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class CipherRegistry {

    static public Logger logger =Logger.getLogger(CipherRegistry.class.getName());

    // args alternate between parameter types and values: type0, value0, type1, value1, ...
    static public Object newInstance(String className, Object... args) {
        try {
            Class clz = Class.forName(className);
            // No arguments means the public no-argument constructor is used.
            if (args.length == 0) {
                return clz.newInstance();
            }
            // An odd count cannot form type–value pairs, so null is returned.
            if ((args.length & 1) != 0) {
                return null;
            }

            // For (String.class, "bf-cfb", String.class, "pw") this yields types {String, String}
            // and values {"bf-cfb", "pw"}.
            Class[] parameterTypes = new Class[args.length/2];
            int argIndex = 0;
            for (int i=0;i<args.length; i+=2){
                parameterTypes[argIndex] = (Class) args[i];
                argIndex++;
            }
            Constructor constructor = clz.getConstructor(parameterTypes);
            Object[] parameterValues = new Object[args.length/2];
            argIndex = 0;
            for (int i=1;i<args.length; i+=2){
                parameterValues[argIndex] = args[i];
                argIndex++;
            }
            return constructor.newInstance(parameterValues);
        } catch (Exception e){
            // Reflection errors, including a null or unknown class name, are printed here and the
            // method then returns null.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Filled once by an anonymous HashMap subclass initializer, with 14 names mapped to six
     * classes. Each key is also the method string its class later parses for its sizes.
     */
    static final public Map<String, String> cipherClasses = new HashMap<String, String>(){{
            {

                HashMap<String, String> aes = new HashMap<>();
                aes.put("aes-128-cfb", AesCipher.class.getName());
                aes.put("aes-192-cfb", AesCipher.class.getName());
                aes.put("aes-256-cfb", AesCipher.class.getName());
                aes.put("aes-128-ofb", AesCipher.class.getName());
                aes.put("aes-192-ofb", AesCipher.class.getName());
                aes.put("aes-256-ofb", AesCipher.class.getName());
                putAll(aes);

                HashMap<String, String> camellia = new HashMap<>();
                camellia.put("camellia-128-cfb", CamelliaCipher.class.getName());
                camellia.put("camellia-192-cfb", CamelliaCipher.class.getName());
                camellia.put("camellia-256-cfb", CamelliaCipher.class.getName());
                putAll(camellia);

                HashMap<String, String> bf = new HashMap<>();
                bf.put("bf-cfb", BlowfishCipher.class.getName());
                putAll(bf);

                HashMap<String, String> seed = new HashMap<>();
                seed.put("seed-cfb", SeedCipher.class.getName());
                putAll(seed);

                HashMap<String, String> chaChaCipher = new HashMap<>();
                chaChaCipher.put("chacha20", ChaCha20Cipher.class.getName());
                chaChaCipher.put("chacha20-ietf", ChaCha20Cipher.class.getName());
                putAll(chaChaCipher);

                HashMap<String, String> rc4md5 = new HashMap<>();
                rc4md5.put("rc4-md5", Rc4Md5Cipher.class.getName());
                putAll(rc4md5);
            }
        }};
}
