/*
 * Asks a remote server on a background task for the newest application version and tells the user
 * when it is newer than the running one. The request posts a form with the local IP address when
 * it can be found, the application id and both version strings. The first non-blank line of the
 * reply is taken as the newest version. I/O failures are only logged, and a reply with no
 * non-blank line ends the check without a message.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Verifica se existe alguma versão mais recente da aplicação
 * no servidor.
 */
public class VersionChecker
{
	private String appId;
	private String version;
	private String internalVersion;

	public VersionChecker(String appId, String version, String internalVersion)
	{
		this.appId = appId;
		this.version = version;
		this.internalVersion = internalVersion;
	}

	/**
	 * Returns at once; all network work happens in compute, which always yields null.
	 */
	public void checkForUpdates()
	{
		final BackgroundTask task = new BackgroundTask()
		{
			public Object compute()
			{
				try
				{
					ProxySettings.configureProxy();
					// The server address depends on whether production is set.
					String urlString = AppProperties.isProduction() ? AppProperties.versionCheckUrl : AppProperties.versionCheckUrlLocal;
					HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					OutputStream outputStream = conn.getOutputStream();
					PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream));
					try
					{
						try
						{
							// If the local address cannot be found, the IP field is left out and
							// the rest is still sent.
							String hostAddress = InetAddress.getLocalHost().getHostAddress();
							out.print("IP=");
							out.print(URLEncoder.encode(hostAddress, "ISO-8859-1"));
							out.print("&");
						}
						catch (Exception e)
						{
						}
						out.print("AppId=");
						// A null appId, internalVersion or version fails here with
						// NullPointerException, which the IOException handler does not catch.
						out.print(URLEncoder.encode(appId, "ISO-8859-1"));
						out.print("&InternalVersion=");
						out.print(URLEncoder.encode(internalVersion, "ISO-8859-1"));
						out.print("&Version=");
						out.print(URLEncoder.encode(version, "ISO-8859-1"));
						out.flush();

						BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String newVersion = null;
						// Blank lines are skipped; the loop stops at the first non-blank line, or
						// at end of stream with newVersion null.
						do
						{
							newVersion = reader.readLine();
							if (newVersion == null) {
								break;
							}
						} while (StringUtils.isBlank(newVersion));
						reader.close();
						if (newVersion == null)
						{
							return null;
						}

						// Versions are compared part by part, so "1.10" comes after "1.9".
						if (compareVersions(version, newVersion) < 0)
						{
							AppWindow.getInstance().showMessage(
									"<html><h3>" +
										"Nova versão da aplicação" +
									"</h3>" +
									"Encontra-se disponível para download " +
									"uma versão mais actualizada da aplicação " +
									"(v" + newVersion + ").<br>" +
									"Aconselhamos a instalação da nova versão, " +
									"de modo a usufruir das correcções e " +
									"melhorias mais recentes." +
									"</html>"
							);
						}
					}
					finally
					{
						out.close();
					}
				}
				catch (IOException e)
				{
					// Covers connection, write, read and encoding failures; the user is shown
					// nothing.
					Log.log("Falhou o version check:" + e);
				}
				return null;
			}
		};
		task.start();
	}

	// Compares dotted versions part by part, numerically where both parts are numbers.
	private static int compareVersions(String a, String b)
	{
		// Missing parts count as "0", so 1.2 equals 1.2.0; 2.0 against 10.0 compares 2 with 10
		// numerically and is negative; parts that are not both numeric compare as text.
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++)
		{
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c = StringUtils.isNumeric(x) && StringUtils.isNumeric(y)
				? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
			if (c != 0)
				return c;
		}
		return 0;
	}

}
