package alderix.io.shared.errors;

public abstract class ErrorCode {

    public abstract String getValue();

    @Override
    public boolean equals(Object o) {
        // Identity is checked first; any other error code is compared by value.
        boolean equal = super.equals(o);
        if (equal) {
            return true;
        }
        if (!(o instanceof ErrorCode)) {
            return false;
        }

        ErrorCode obj = (ErrorCode) o;
        return obj.getValue().equals(this.getValue());
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }
}
