/*
 * Writes a parameter map as the request body of an HttpURLConnection. If any value is a File, the
 * body is multipart/form-data with a boundary built from the current time. Otherwise it is
 * URL-encoded key=value pairs joined by '&'. Each value becomes text through ParamValueKt, and
 * files are streamed into their parts. writeTo must run before the connection connects, since it
 * sets a header and enables output. It flushes the stream but leaves it open.
 */
package com.alritix.download;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public final class MultipartWriter 
{
	private final Map<String, Object> params;
	
	@SuppressWarnings("unchecked")
	public MultipartWriter(Map<String, ? extends Object> params) 
	{
		super();
		this.params = (Map<String, Object>) params;
	}

	public final void writeTo(HttpURLConnection conn) throws IOException 
	{
		// Example: 24 dashes followed by the millisecond clock, such as the dashes then
		// 1700000000000.
		String boundary = "------------------------" + System.currentTimeMillis();
		
		// The map is scanned before anything is written, because the Content-Type header must be
		// set before getOutputStream connects.
		boolean _multipart = params.values().stream().anyMatch(param -> {
			return (param instanceof File);
		});
		
		if (_multipart) 
		{
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		}
		
		conn.setDoOutput(true);
		// Obtaining the stream connects the request, so every request property must already be
		// set.
		DataOutputStream _output = new DataOutputStream(conn.getOutputStream());
		
		// Counts entries so that '&' goes before every URL-encoded pair except the first.
		int _index = 0;
		for (Map.Entry<String, Object> param : params.entrySet()) 
		{
			Object _value = param.getValue();
			String _text = ParamValueKt.getConvertedParamValue(_value);
			 
			// Only a value with no text (a File, or an unsupported type) lands here; an empty String is
			// sent as an empty field.
			if (_text == null) 
			{
				if (_value instanceof File) 
				{
					FileInputStream _inputStream = new FileInputStream((File)_value);
					
					try
					{
						_output.writeBytes("--" + boundary + "\r\n");

						_output.write((
								String.format(
										"Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", 
										param.getKey(), 
										((File)_value).getName()) 
								+ "\r\n").getBytes("UTF-8"));

						// The MIME type is written with writeBytes, which keeps only the low byte
						// of each char.
						_output.writeBytes("Content-Type: " + com.alritix.util.FileUtils.INSTANCE.getMimeType(((File)_value).getName()) + "\r\n");
						_output.writeBytes("\r\n");
						
						byte[] _tmpBuffer = new byte[256];
						int _readedSize = 0;
						
						do
						{
							// read returns -1 at end of file, which ends the loop.
							_readedSize = _inputStream.read(_tmpBuffer);
							if (_readedSize > 0) 
							{
								_output.write(_tmpBuffer, 0, _readedSize);
							}
						}while (_readedSize > 0);
					
						// The CRLF ends the part's data before the next delimiter.
						_output.writeBytes("\r\n");
					}
					catch (Exception e)
					{
						throw e;
					}
					finally 
					{
						_inputStream.close();
					}					
				}
				else 
				{
					// Reached for a value that has no text and is not a File, such as a Boolean.
					throw new InvalidParamException("parameter only accept String /  Int / Double /" +
							"  Float / File / JsonSerializable, got: " + _value.toString());
				}
			}			
			else  
			{ 
				if (_multipart) 
				{ 
					_output.writeBytes("--" + boundary + "\r\n");

					// Names and text go as UTF-8; writeBytes would keep only each char's low byte.
					_output.write((
							String.format(
									"Content-Disposition: form-data; name=\"%s\"",
									param.getKey()) 
							+ "\r\n").getBytes("UTF-8"));

					_output.writeBytes("\r\n");
					_output.write(_text.getBytes("UTF-8"));
					_output.writeBytes("\r\n");
				} 
				else 
				{ 
					if (_index > 0) 
					{
						// Example: {a=1, b="x y"} is sent as a=1&b=x+y.
						_output.writeBytes("&");
					}

					_output.writeBytes(
							URLEncoder.encode(param.getKey(), "UTF-8") 
							+ "=" 
							+ URLEncoder.encode(_text, "UTF-8"));
				}
			}
			
			++_index;					
		}   // end of parameter loop
		
		if (_multipart) 
		{
			// The closing delimiter carries a trailing "--" and no CRLF.
			_output.writeBytes("--" + boundary + "--");
		}			

		_output.flush();
	}	// writeTo
}	// MultipartWriter
