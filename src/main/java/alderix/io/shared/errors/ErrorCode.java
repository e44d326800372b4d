package alderix.io.shared.errors;

public abstract class ErrorCode {

    public abstract String getValue();

    @Override
    public boolean equals(Object o) {
        // Identity is checked first; any other error code is compared by value.
        if (super.equals(o)) {
            return true;
        }
        if (!(o instanceof ErrorCode)) {
            return false;
        }

        ErrorCode other = (ErrorCode) o;
        return other.getValue().equals(this.getValue());
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }
}
