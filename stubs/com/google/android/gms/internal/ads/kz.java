/* Stand-in for the ads SDK's event-log proto (obfuscated kz): package, latency, exception, result and key/value pairs;
   l() = newBuilder, b() = toByteArray (the fields as text). Used only by app/vendor. */
package com.google.android.gms.internal.ads;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds an event's fields and key/value pairs; b() writes them as one UTF-8 text line joined by
 * '|' (a null field as "null", each pair as key=value), not as protobuf binary encoding.
 */
public class kz {
    private String packageName, stackTrace, exceptionName, result;
    private long latency;
    private final List<b_2> pairs = new ArrayList<>();

    public static a_2 l() {
        return new a_2();
    }

    public byte[] b() {
        StringBuilder sb = new StringBuilder().append(packageName).append('|').append(latency).append('|')
                .append(exceptionName).append('|').append(stackTrace).append('|').append(result);
        for (b_2 pair : pairs) sb.append('|').append(pair.key).append('=').append(pair.value);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static class a_2 extends gl1.b_2<kz> {
        private final kz message = new kz();

        public a_2 a(String packageName) { message.packageName = packageName; return this; }
        public a_2 a(long latency) { message.latency = latency; return this; }
        public a_2 b(String stackTrace) { message.stackTrace = stackTrace; return this; }
        public a_2 c(String exceptionName) { message.exceptionName = exceptionName; return this; }
        public a_2 e(String result) { message.result = result; return this; }
        public a_2 a(b_2.a_2 pair) { message.pairs.add(pair.j()); return this; }

        @Override
        public kz j() {
            return message;
        }
    }

    /** One key/value pair. */
    public static class b_2 {
        private String key, value;

        public static a_2 l() {
            return new a_2();
        }

        public static class a_2 extends gl1.b_2<b_2> {
            private final b_2 pair = new b_2();

            public a_2 a(String key) { pair.key = key; return this; }
            public a_2 b(String value) { pair.value = value; return this; }

            @Override
            public b_2 j() {
                return pair;
            }
        }
    }
}
