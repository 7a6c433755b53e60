/*
 * Groups the Callback sub-interfaces a caller can hand to ChannelConnector. They cover streamed
 * body chunks, the final result with its status and statistics, the status code with the header
 * map before the body, and remote service events. Each method also receives the opaque context
 * object.
 */
package anetwork.channel;

import anetwork.channel.aidl.RemoteResult;

import java.util.List;
import java.util.Map;

public class ChannelListeners {

    public interface DataListener extends Callback {
        void onData(ResponseParts.DataChunk dataChunk, Object context);
    }


    public interface FinishListener extends Callback {
        void onFinished(ResponseParts.FinishResult finishResult, Object context);
    }

    public interface HeadersListener extends Callback {
        boolean onHeadersReceived(int code, Map<String, List<String>> headers, Object context);
    }

    public interface ServiceListener extends Callback {
        void onEvent(RemoteResult remoteResult, Object context);
    }
}
