/*
 * Holds the payloads passed to listeners: DataChunk carries a body byte slice with its index,
 * size, total and description, and FinishResult carries the final HTTP code, description and
 * StatisticData.
 */
package anetwork.channel;

import anetwork.channel.statist.StatisticData;

public class ResponseParts {

    public interface DataChunk {
        public byte[] getBytedata();

        public String getDesc();

        public int getIndex();

        public int getSize();

        public int getTotal();

    }

    public interface FinishResult {

        public String getDesc();

        public int getHttpCode();

        public StatisticData getStatisticData();

    }

}
