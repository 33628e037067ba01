/*
 * Holds one lazily created AdManager2, made on the first getInstance call.
 */
package app.ads;

public class AdManager2 {
    public static AdManager2 instance;
    public static AdManager2 getInstance(){
        if(instance ==null) instance =new AdManager2();
        return instance;
    }
}
