/*
 * Event whose payload is an Error; getData is narrowed to that type.
 */
package alderix.io.shared.events.data;

import alderix.io.shared.errors.Error;

public class OnErrorEvent extends OnDataEvent<Error> {

    public OnErrorEvent(Error data) {
        super(data);
    }

    @Override
    public Error getData() {
        return super.getData();
    }
}
