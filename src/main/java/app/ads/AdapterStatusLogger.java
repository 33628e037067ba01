/*
 * Walks the adapter status map passed to a(), formatting each adapter name with that status's a()
 * and b() values.
 */
package app.ads;

import java.util.Map;

public class AdapterStatusLogger implements d.e.b.d.a.t.c_2{
    public AdapterStatusLogger(AdManager adManager) {}

    @Override
    public void a(d.e.b.d.a.t.b_2 status) {
        Map<String, d.e.b.d.a.t.a> statusMap = status.a();
        for (String adapterClass : statusMap.keySet()) {
            d.e.b.d.a.t.a adapterStatus = statusMap.get(adapterClass);
            // The %d requires b() to return an integer type, or String.format throws
            // IllegalFormatConversionException.
            String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass,
                    adapterStatus.a(),
                    adapterStatus.b());
        }
    }
}
