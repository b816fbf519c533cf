// Stand-in for the RFID reader SDK's authentication service (an outside server that can't be
// had): its client refuses every request, as no authentication server answers.
package unnamed;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

public class AuthService {
    public static class Client {
        public Client(TProtocol protocol) {
        }

        public CreateResponse send(CreateRequest request) throws TException {
            throw new TException("no authentication server");
        }

        public EncryptResponse send(EncryptRequest request) throws TException {
            throw new TException("no authentication server");
        }

        public DecryptResponse send(DecryptRequest request) throws TException {
            throw new TException("no authentication server");
        }
    }
}
