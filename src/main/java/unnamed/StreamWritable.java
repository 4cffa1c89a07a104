package unnamed;

import java.io.OutputStream;

/**
 * A named writer of a data object into an output stream.
 */
public interface StreamWritable {

  /**
   * 获取名称
   *
   * @return 名称
   */
  String getName();

  /**
   * 写入数据到流
   *
   * @param data 数据源
   * @param out 写入目标流
   */
  boolean writeTo(Object data, OutputStream out);
}
