/*
 * Outcome of a background job that uses WorkManager's Data as its payload. Success and Failure
 * each wrap one Data, which may be null, and compare by value. Empty has no payload and is used
 * through one shared instance.
 */
package app.stock.ui;

import androidx.work.Data;

public abstract class Result {

    public static final class Success extends Result {
        public final Data data;

        public Success(Data data) {
            this.data = data;
        }

        @Override
        public boolean equals(Object object) {
            // Two results are equal when they are the same object, or when they are the same
            // subclass with equal data (two null payloads count as equal). A Success never equals
            // a Failure, even when they carry the same data.
            if (this != object) {
                if (object instanceof Success) {
                    Success success = (Success)object;
                    if (this.data == null ? success.data == null : this.data.equals(success.data)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int n;
            // The hash is the payload's hash, or 0 for null, which matches equals treating two
            // null payloads as equal.
            Data payload = this.data;
            if (payload != null) {
                n = payload.hashCode();
            } else {
                n = 0;
            }
            return n;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Success(");
            // A null payload prints as "Success(data=null)".
            stringBuilder.append("data=" + this.data);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    public static final class Failure extends Result {
        public final Data data;

        public Failure(Data data) {
            this.data = data;
        }

        @Override
        public boolean equals(Object object) {
            // Same rule as Success.equals: the same object, or another Failure with equal or
            // both-null data.
            if (this != object) {
                if (object instanceof Failure) {
                    Failure failure = (Failure)object;
                    if (this.data == null ? failure.data == null : this.data.equals(failure.data)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int n;
            Data payload = this.data;
            if (payload != null) {
                n = payload.hashCode();
            } else {
                n = 0;
            }
            return n;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Failure(");
            stringBuilder.append("data=" + this.data);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    public static final class Empty extends Result {
        /**
         * Empty does not override equals, so comparisons with it depend on identity with this
         * shared object.
         */
        public static final Empty INSTANCE;

        // INSTANCE under the name the work observers use.
        public static final Empty EMPTY;

        static {
            // INSTANCE and EMPTY refer to the single object created here, so an identity check
            // against either name succeeds.
            Empty empty = new Empty();
            INSTANCE = empty;
            EMPTY = empty;
        }
    }
}
