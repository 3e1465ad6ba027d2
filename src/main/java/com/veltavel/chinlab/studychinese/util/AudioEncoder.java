/*
 * Encodes raw PCM chunks into AAC with a MediaCodec encoder and appends them to a file as ADTS
 * frames. Callers run start, then openFile, then encodeFrame for each chunk, and finally release,
 * which flushes the encoder with end-of-stream and closes everything. Each output buffer gets a
 * 7-byte header from writeAdtsHeader in front of the codec's raw payload.
 */
package com.veltavel.chinlab.studychinese.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * @title: 将PCM数据编码为AAC，直接用Codec
 */
public class AudioEncoder {

    private MediaCodec codec;
    private String encoderName = "OMX.google.aac.encoder";
    /**
     * Fetched once in start and indexed by the buffer indexes the codec returns; release refetches
     * outputBuffers when the codec reports they changed.
     */
    ByteBuffer[] inputBuffers = null;
    ByteBuffer[] outputBuffers = null;
    MediaCodec.BufferInfo bufferInfo;
    FileOutputStream fileStream = null;
    long frameIndex = 0;
    ByteArrayOutputStream pendingBytes = new ByteArrayOutputStream();

    public void start() {
        try {
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            e.printStackTrace();
        }

        int[] sampleRates = new int[]{8000, 11025, 22050, 16000, 48000};
        // Index 3 selects 16000 Hz, the same rate computePresentationTime assumes.
        int sampleRate = sampleRates[3];
        //得到一个MediaFormat对象
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, 1);
        //设置为单声道
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, 2);
//        设置编码方式
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
//        设置比特率
        int[] avgBitrates = new int[]{32000, 64000, 96000, 128000};
        int bitrate = avgBitrates[0];
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        int DEFAULT_BUFFER_SIZE = 1024 * 16;
        // Caps each input chunk at 16384 bytes; a chunk longer than the input buffer's capacity
        // makes put throw BufferOverflowException.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, DEFAULT_BUFFER_SIZE);

        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        //获取输入输出缓存，会小于等于最大缓存，都引用到，用的时候取索引
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    public void openFile(String path) {
        File file = new File(path);
        try {
            fileStream = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dataPiece 接收每个pcm数据包
     * @param offset    偏移量
     * @param dataLen   数据包长度
     */
    public void encodeFrame(byte[]dataPiece, int offset, int dataLen) throws IOException {
//        拿一个buffer索引
        int index1 = codec.dequeueInputBuffer(-1);
        // The -1 timeout above blocks until an input buffer is free; the whole dataPiece array is
        // copied in, while dataLen alone sets how many bytes the codec reads.
        if (index1 >= 0) {
//            拿原始buffer
            ByteBuffer inputBuffer = inputBuffers[index1];
            inputBuffer.clear();
//            设置数据，喂数据
            inputBuffer.put(dataPiece);
            inputBuffer.limit(dataPiece.length);
//            计算采样点数时间戳
            long pts = computePresentationTime(frameIndex);
//            把数据放入到编码器
            codec.queueInputBuffer(index1, 0, dataLen, 0, 0);
            frameIndex++;
        }
        int index2;
        // A timeout of 0 drains only output that is ready now; any negative status ends the loop,
        // so later frames come out on a following call or in release.
        while ((index2 = codec.dequeueOutputBuffer(bufferInfo, 0)) >=0){
            // Codec-config buffers carry setup data, not audio, and are dropped.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                codec.releaseOutputBuffer(index2, false);
                continue;
            }
            int outBits = bufferInfo.size;
            // The ADTS frame length counts the 7 header bytes plus the payload, e.g. 200 payload
            // bytes give 207.
            int outPackageSize = outBits + 7;
            //取原始缓存
            ByteBuffer outputBuffer = outputBuffers[index2];
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset+outBits);
//            保存到字节数组
            byte[] outputByteArr = new byte[outPackageSize];
//            写入dts/aac需要的adts数据头，内存头，添加adts固定7个字节头，内存是没有adts头的
            writeAdtsHeader(outputByteArr, outPackageSize);
//            存 原始数据，不是头
            outputBuffer.get(outputByteArr, 7, outBits);
            outputBuffer.position(bufferInfo.offset);
//            带adts头的aac数据
            pendingBytes.write(outputByteArr);
//           释放资源
            codec.releaseOutputBuffer(index2,false);
        }
        //将aac数据写入文件
        byte[] aacByte = pendingBytes.toByteArray();
        // Needs openFile to have succeeded first, or fileStream is null here.
        fileStream.write(aacByte);
        pendingBytes.flush();
        pendingBytes.reset();
    }

    /**
     * Returns frame n's time in 90 kHz units at 1024 samples per frame and 16000 Hz, e.g. frame 1
     * gives 1*90000*1024/16000 = 5760.
     */
    private long computePresentationTime(long frameIndex) {
        int[] samplingRates = new int[] {8000, 11025, 22050, 16000, 48000};
        int samplingRate = samplingRates[3];
        return frameIndex*90000*1024/samplingRate;
    }
//    计算发送编码数据是有adts头配置信息
    private void writeAdtsHeader(byte[] packet, int packetLen){
        // Packs profile, frequency index, channel count and the 13-bit frame length into bytes 2
        // to 5; for packetLen 207, byte 2 is 64+32+0 = 96, byte 3 is (1<<6) + (207>>11) = 64, byte
        // 4 is (207 & 0x7FF)>>3 = 25, and byte 5 is ((207 & 7)<<5) + 0x1F = 255.
        int profile = 2;
        int frequencyIndex = 8;
        int channelCfg = 1;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
//        设置profile参数
        packet[2] = (byte)(((profile-1)<<6) + (frequencyIndex<<2) + (channelCfg>>2));
//        packet[3]设置编码的数据长度
        packet[3] = (byte)(((channelCfg & 3)<<6) + (packetLen >> 11));
        packet[4] = (byte)((packetLen & 0x7FF) >> 3);
        packet[5] = (byte)(((packetLen & 7)<<5) + 0x1F);
        packet[6] = (byte)0xFC;
    }


    public void release(){
        try {
            // Queues an empty buffer flagged end-of-stream, then blocks on output until the buffer
            // carrying that flag arrives, writing each remaining audio buffer with its own header.
            int eosIndex = codec.dequeueInputBuffer(-1);
            if (eosIndex >= 0) {
                codec.queueInputBuffer(eosIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                boolean done = false;
                while (!done) {
                    int outIndex = codec.dequeueOutputBuffer(bufferInfo, -1);
                    if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = codec.getOutputBuffers();
                    } else if (outIndex >= 0) {
                        done = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        if (bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            byte[] packet = new byte[bufferInfo.size + 7];
                            writeAdtsHeader(packet, packet.length);
                            ByteBuffer outputBuffer = outputBuffers[outIndex];
                            outputBuffer.clear();
                            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            outputBuffer.position(bufferInfo.offset);
                            outputBuffer.get(packet, 7, bufferInfo.size);
                            fileStream.write(packet);
                        }
                        codec.releaseOutputBuffer(outIndex, false);
                    }
                }
            }
            // Any exception anywhere above is printed and swallowed, which leaves the later steps,
            // such as closing the file, unrun.
            codec.stop();
            codec.release();
            pendingBytes.flush();
            pendingBytes.close();
            fileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
